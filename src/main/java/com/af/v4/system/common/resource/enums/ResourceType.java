/*
 * Resource kinds for ResourceIndexer.getString; the tests expect OTHER to be rejected.
 */
package com.af.v4.system.common.resource.enums;

public enum ResourceType {
    LOGIC,
    SQL,
    OTHER
}
