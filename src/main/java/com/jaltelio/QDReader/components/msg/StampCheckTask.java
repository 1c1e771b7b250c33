/*
 * Runs on the main looper after postCheck's 30 s delay: under the owner's lock it looks for any
 * pending ack older than 30 s, and if one exists it restarts the connection and drops all pending
 * acks. It then clears checkPosted and, when entries remain, posts itself again so newer sends are
 * checked too.
 */
package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class StampCheckTask implements Runnable {
  final MsgConnectionManager owner;


  StampCheckTask(MsgConnectionManager connection) {
    this.owner=connection;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void run() {
          synchronized (owner.lock) {
                  QDLog.message("docheck");
                  long currenttime = System.currentTimeMillis();
              try {
                  for (int i = 0; i < owner.pendingAcks.size(); i++) {

                          // Example: an entry keyed 100,000 checked at 131,000 is 31,000 ms old,
                          // over 30,000, so the connection restarts.
                          if (currenttime - owner.pendingAcks.keyAt(i) > 30000) {
                                  QDLog.message("docheck:true");
                                  owner.restartConnection();
                                  owner.pendingAcks.clear();
                                  break;
                              }

                      }
              }catch (Exception e){
                  QDLog.exception(e);
                  }

                  owner.checkPosted = false;
              }
          // Tested after the lock is released; postCheck takes the lock again, and since
          // checkPosted was just cleared, it posts a fresh 30 s check.
          if(owner.pendingAcks.size()>0){
              owner.postCheck();
          }

          }



}
