// Stand-in for the task SDK com.yj.mcsdk (not served here): one of a user's tasks, with its status
// 0 pending, 1 rewarded, 2 rejected.
package com.yj.mcsdk.module.mytask.list;

public record MyTaskInfo(String userId, String title, int status) {
}
