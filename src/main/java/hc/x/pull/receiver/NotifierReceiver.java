/*
 * Handles the "hc.x.pull.receiver.success" broadcast, which carries a TaskObject under the "task"
 * extra. If AppManager has no current activity, it launches the app through its launch intent;
 * otherwise it brings the existing activity to the front. On HONEYCOMB and later this is done with
 * moveTaskToFront on the activity's task. On older versions it first checks whether the app's
 * process is the foreground one, and only if it is not, starts the current activity's class with a
 * launcher intent.
 */
package hc.x.pull.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import hc.x.AppManager;
import hc.x.pull.obj.TaskObject;
import hc.x.tools.DBLog;

import java.util.Iterator;
import java.util.List;

/**
 * 描述:receives the pull-success broadcast and brings the game back to the front
 */
public class NotifierReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    	 DBLog.e("onNotifierReceiver..................Pull done.................");
        if (intent!=null && intent.getAction().equals("hc.x.pull.receiver.success")){

            //if taskobj ==null,do nothing.
            if (intent.getSerializableExtra("task")==null){
                return ;
            }
            TaskObject task  = (TaskObject) intent.getSerializableExtra("task");

            System.out.println(task.getTaskMsg());
            // A null current activity is the sign that no game screen is alive, so a fresh launch
            // is needed instead of a reorder.
            if(AppManager.getAppManager().getCurActivity() == null){                
                //说明已经杀死，重新启动
                PackageManager pm = context.getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
                // CLEAR_TOP: if the launch activity already exists in the task, the activities
                // above it are finished and that instance is reused instead of a new copy being
                // stacked.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(launchIntent);
            }else {
                // 将当前Activity 显示到最上层
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    int taskid = AppManager.getAppManager().getCurActivity().getTaskId();
                    // Flags 0 requests no extra options; moveTaskToFront needs the REORDER_TASKS
                    // permission.
                    manager.moveTaskToFront(taskid, 0);
                } else {
                	if(!isTopActivity(context.getPackageName(),context)){
                        Intent mainIntent = new Intent(
                                Intent.ACTION_MAIN);
                        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // Targets the class of the live activity rather than the launch activity,
                        // so the user returns to the screen that was current.
                        mainIntent.setClass(context, AppManager.getAppManager().getCurActivity().getClass());
                        context.startActivity(mainIntent);
                	}
                }
            }

        }

    }
    /**
     * Returns true only when a running process named exactly packageName has
     * IMPORTANCE_FOREGROUND. A process such as "pkg:remote" does not match, and an empty process
     * list gives false.
     */
    private boolean isTopActivity(String packageName,Context context){           
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();  
        if (list.size() == 0)  
            return false;  
        Iterator<RunningAppProcessInfo> iterator = list.iterator();          
        while (iterator.hasNext()) {              
        	RunningAppProcessInfo info = iterator.next();              
            DBLog.e("~~~" + info.importance);              
            DBLog.e(info.processName);  
            if (info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)  
            {  
                if(info.processName.equals(packageName)){
                    return true;  
                }
            }              
        }              
        return false;  
    }
}
