/*
 * Environment kinds, chosen by ApplicationUtils from the first active Spring profile.
 */
package com.af.v4.system.common.core.enums;

public enum EnvType {
    DEV,
    PREVIEW,
    PROD
}
