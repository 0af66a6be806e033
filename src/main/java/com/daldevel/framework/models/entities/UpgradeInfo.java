/*
 * Empty Serializable type with no fields or methods.
 */
package com.daldevel.framework.models.entities;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
}
