// Stand-in for the task SDK com.yj.mcsdk (not served here): holds tasks in memory and hands the
// current user's, split by status, to the listener.
package com.yj.mcsdk;

import com.yj.mcsdk.module.mytask.list.MyTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {

    public interface AsoAuditingTaskListListener {
        void onLoaded(ArrayList<MyTaskInfo> pendingTaskList, ArrayList<MyTaskInfo> rewardedTaskList,
                      ArrayList<MyTaskInfo> rejectedTaskList);
    }

    private static final SDKManager instance = new SDKManager();

    public final List<MyTaskInfo> tasks = new ArrayList<>();
    private String userId;

    public static SDKManager get() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void getAsoAuditingTaskList(AsoAuditingTaskListListener listener) {
        List<ArrayList<MyTaskInfo>> byStatus = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (MyTaskInfo task : tasks) {
            if (task.userId().equals(userId)) {
                byStatus.get(task.status()).add(task);
            }
        }
        listener.onLoaded(byStatus.get(0), byStatus.get(1), byStatus.get(2));
    }
}
