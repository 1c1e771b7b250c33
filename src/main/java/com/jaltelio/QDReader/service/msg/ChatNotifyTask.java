/*
 * Notify task whose execute only runs UpdateChecker.check, passing the service as context and the
 * callback stored by setMessage. The message given to the constructor is never read here. Without
 * a prior setMessage call, the check receives a null callback.
 */
package com.jaltelio.QDReader.service.msg;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.update.UpdateCallback;
import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;

public class ChatNotifyTask extends NotifyTask {
    private UpdateCallback callback;

    public ChatNotifyTask(MsgService _service, NoticeMessage _message) {
        super(_service, _message);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void setMessage(UpdateCallback _callback) {
        callback = _callback;
    }

    @Override
    public void execute() {
        UpdateChecker.check(service, callback);
    }
}
