package com.talmetec.device;

import com.talmetec.device.sdk.util.CommonUtils;
import com.talmetec.device.sdk.util.NetworkEnvironment;

/**
 * Checks that the MID service answers; CheckServerListener writes the outcome to its log.
 */
final class ServerChecker {
    final CommonUtils reporter = NetworkEnvironment.getLogger();
}
