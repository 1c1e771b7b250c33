package com.tencent.assistant.supersdk;

/**
 * The host app's callback for the battery monitor module (reached by reflection when present).
 */
public interface BatteryConditionCallback {
}
