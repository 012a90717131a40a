/*
 * An action that, when run, posts its TaskMsg to a handler as an animation message.
 */
package com.vellemex.ecgapplication.task;

import android.os.Handler;
import android.os.Message;

public class ECGCheckAction implements Action {
    private final String Tag = "TaskManager";
    private TaskMsg taskMsg;
    public final static int MSG_ANIMATION = 9999;
    private Handler handler;

    public ECGCheckAction(TaskMsg taskMsg, Handler handler) {
        this.taskMsg = taskMsg;
        this.handler = handler;
    }

    /**
     * With no handler nothing is sent. Otherwise a pooled Message with what set to MSG_ANIMATION
     * carries the TaskMsg as obj to the handler's thread.
     */
    @Override
    public void doAction() {
        //动画展示Action，发送展示消息
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_ANIMATION;
            message.obj = taskMsg;
            handler.sendMessage(message);
        }
    }

    @Override
    public void run() {
        doAction();
    }
}
