/*
 * On each broadcast it receives, schedules a daemon timer that fires every 100 ms to start two
 * services one after the other. The first tick starts CheckTaskService, and the second starts
 * PullService and cancels the timer. The Context from onReceive is kept in a field because the
 * starts happen later, on the timer thread.
 */
package hc.x.pull.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hc.x.pull.service.CheckTaskService;
import hc.x.pull.service.PullService;

import java.util.Timer;
import java.util.TimerTask;

public class BootReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        startTimer();
    }

    private Timer timer;
    //设置定时器 每100毫秒执行一次任务
    public void startTimer(){
        // Passing true makes the timer thread a daemon, so it does not keep the process alive on
        // its own.
        timer = new Timer(true);
        timer.schedule(task, 100, 100);
    }

    private int count = 1;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Tick 1 starts CheckTaskService and advances count to 2; tick 2 starts PullService
            // and cancels the timer without incrementing, so each scheduled timer starts the two
            // services in that order.
            switch (count){
                case 1:
                    startUnkillService();
                    count++;
                    break;
                case 2:
                	startPullService();
                	timer.cancel();
                    break;
                case 3:
                    startUnkillService();
                    timer.cancel();
                    break;
            }
        }
    };

    /***
     * 启动PullService
     */
    private void startPullService(){
        if (context!=null){
            Intent pullIntent = new Intent(context, PullService.class);
            context.startService(pullIntent);
        }
    }

    /***
     * 启动唤醒服务
     */
    private void startUnkillService(){
        if (context!=null){
            Intent unkillIntent = new Intent(context, CheckTaskService.class);
            context.startService(unkillIntent);
        }
    }


}
