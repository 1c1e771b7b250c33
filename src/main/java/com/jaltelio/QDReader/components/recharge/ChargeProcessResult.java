/*
 * Holds the outcome of ChargeProcessManager.getChargeProcess: a ready process, a plugin that still
 * needs handling, or an error message. toString reports the process first, then the plugin, then
 * the message.
 */
package com.jaltelio.QDReader.components.recharge;

import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;

public class ChargeProcessResult {

    public PluginItem plugin;//插件
    public IChargeProcess process;//充值
    public String message;//错误信息

    @Override
    public String toString() {
        return process != null ? "ChargeProcessResult{ 有插件, process=" + process + "}" : plugin != null ? "ChargeProcessResult{ 没有插件, plugin=" + plugin + "}" : "ChargeProcessResult{ 代码异常, message='" + message + "'}";
    }
}
