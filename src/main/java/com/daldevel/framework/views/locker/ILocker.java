/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.daldevel.framework.views.locker;

public interface ILocker {
}
