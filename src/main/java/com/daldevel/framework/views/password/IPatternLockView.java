/*
 * Empty interface that declares no methods an implementing view must provide.
 */
package com.daldevel.framework.views.password;

public interface IPatternLockView {
}
