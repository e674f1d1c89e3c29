/*
 * Collects metrics for one liveness detection run and turns them into report JSON. Detector
 * callbacks drive it: onDetectionLog records per-frame logs and prepare-status counts and routes
 * snapshot frames to FrameDispatcher, onDetectionStep closes one action and opens the next, and
 * onDetectionFailed, onGiveUp and onServerResult write outcomes through the inherited b(key,
 * value). The give-up and failure counters are static and shared by every instance. release() adds
 * give-up reasons and the native report to data, and create() appends the collected logs and then
 * clears them.
 */
package app.liveness.session;

import ai.advance.core.LServiceParent;
import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.lib.http.entity.ResultEntity;
import ai.advance.liveness.lib.ActionType;

import android.content.Context;
import android.text.TextUtils;

import app.event.ReportBase;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectionReport extends ReportBase {

    /**
     * 放弃检测的次数
     */
    public static int giveUpCount = 0;

    /**
     * 检测失败的次数
     */
    public static int failedCount = 0;

    public Detector.DetectionType detectionType;

    /**
     * 当前动作记录的检测帧数
     */
    public int frameCount = 0;

    /**
     * 当前动作的开始时间
     */
    public long startTime;
    public long prepareStartTime;
    /**
     * 检测过程日志
     */
    public List<JSONObject> actionLogs;
    /**
     * 准备阶段各状态出现的次数
     */
    public Map<String, Integer> prepareStatusCounts;
    /**
     * 正在上传过程中
     */
    public boolean uploading = false;

    /**
     * 上传开始时间
     */
    public long uploadStartTime;

    public JSONArray successActions;

    /**
     * Holds up to 20 snapshot frames captured while the face is not ready; handleFrame creates it
     * on first use.
     */
    public ArrayBlockingQueue<Frame> pendingFrames;
    public boolean finished;
    public Detector.ActionStatus actionStatus;

    public DetectionReport(Context context) {
        super(context, "LIVENESS_DETECTION", LivenessSdk.getSdkVersion());
    }

    /**
     * 记录准确发起检测的那一刻
     */
    public void markPrepareStart() {
        this.prepareStartTime = System.currentTimeMillis();
    }

    @Override
    public String getNativeStatus() {
        return NativeBridge.getStatus();
    }

    @Override
    public String getUploadUrl() {
        return LivenessSdk.getSessionId();
    }

    @Override
    public String getAppKey() {
        return LivenessSdk.getVersion();
    }


    /**
     * 记录真实上传开始的那一刻
     */
    public void markUploadStart() {
        this.uploading = true;
        this.uploadStartTime = System.currentTimeMillis();
    }

    public void markUploadEnd() {
        this.uploading = false;
    }

    public final void reportUploadDuration() {
        // Elapsed time since markUploadStart; both onServerResult and release report it.
        b("upload_picture_duration", System.currentTimeMillis() - uploadStartTime);
    }

    public final void reportDetectionStats() {
        String detection = getDetectionTypeName();
        b(detection + "_detection_frame_count", frameCount);
        // Duration is measured from the startTime given to setStartTime, and both keys are
        // prefixed with the current type name.
        b(detection + "_duration", System.currentTimeMillis() - startTime);
    }

    public final void resetActionLogs() {
        if (actionLogs != null) {
            actionLogs.clear();
        }
        FrameDispatcher.reset();
    }

    public final String getDetectionTypeName() {
        return detectionType != null ? detectionType.name().toLowerCase() : "";
    }

    public final void reportGiveUpTimes() {
        b("give_up_times", giveUpCount);
    }

    public final void reportFailedTimes() {
        b("failed_times", failedCount);
    }

    public void markFinished() {
        finished = true;
    }

    public final void handleFrame(Frame frame, boolean isSnapShot) {
        // With the upload switch off, frames are neither buffered nor dispatched and any existing
        // buffer is left untouched.
        if (!LServiceParent.qb) {
            return;
        }
        if (isSnapShot && frame != null) {
            // 人脸未准备好时先缓存帧
            if (actionStatus != null && actionStatus.isFaceNotReady()) {
                if (pendingFrames == null) {
                    pendingFrames = new ArrayBlockingQueue<>(20);
                }
                // 最多存20帧
                if (pendingFrames.size() >= 20) {
                    // Drops the oldest frame so the newest 20 remain: after 25 buffered snapshots,
                    // frames 6 to 25 are kept.
                    pendingFrames.poll();
                }
                pendingFrames.add(frame);
            } else {
                FrameDispatcher.submit(frame);
            }
        }
        // 人脸已就绪时清空缓存的帧
        if (actionStatus != null && !actionStatus.isFaceNotReady() && pendingFrames != null) {
            // Once the face is ready the prepare-phase buffer is discarded rather than sent;
            // buffered frames are dispatched only by releasePendingFrames while the status is
            // still not ready.
            pendingFrames.clear();
        }
    }

    public void setDetectionType(Detector.DetectionType detectionType) {
        this.detectionType = detectionType;
    }

    public void onDetectionLog(JSONObject data, Frame frame, Detector.ActionStatus actionStatus, int cost) {
        // 先记录状态值
        this.actionStatus = actionStatus;
        // A null status leaves actionStatus null, which turns off buffering in handleFrame and
        // makes onGiveUp treat a give-up as one in the detection phase.
        if (actionStatus == null) {
            return;
        }
        countPrepareStatus();
        // 再处理Frame
        final boolean isFaceNotReady = this.actionStatus.isFaceNotReady();
        if (data != null) {
            // 日志action_log信息
            String log = data.optString("log");
            if (!TextUtils.isEmpty(log)) {
                try {
                    // Only JSON-object logs from frames where the face is ready are kept; each
                    // gets the frame cost as det_time and counts toward frameCount.
                    if (JsonUtils.isJsonObject(log) && !isFaceNotReady) {
                        JSONObject jo = new JSONObject(log);
                        jo.putOpt("det_time", (int) cost);
                        if (actionLogs == null) {
                            actionLogs = new ArrayList<>();
                        }
                        actionLogs.add(jo);
                        frameCount++;
                    }
                } catch (Exception ignore) {
                }
            }
            // Runs even when the log is empty or unparsable, so snapshot handling depends only on
            // data being non-null.
            handleFrame(frame, data.optBoolean("snapshot", false));
        }
    }

    public void onDetectionFailed(Detector.DetectionFailedType failedType) {
        failedCount++;
        reportFailedTimes();
        reportDetectionStats();
        // 记录失败原因
        String detectionTypeName = getDetectionTypeName();
        // Gives the lowercased type name, an underscore and the failure name; with no detection
        // type set, the reason starts with the underscore.
        b("failed_reason", (detectionTypeName + "_" + failedType.name()).toLowerCase());
        b("sdk_detection_success", false);
        b("final_success", false);
        resetFrameCount();
    }

    public void onDetectionStep(Detector.DetectionType type) {
        // Order matters: stats and the success entry are recorded for the previous type before
        // setDetectionType switches, and frameCount is reset only after the stats are written. On
        // the first step a null type records an empty name.
        reportDetectionStats();
        resetFrameCount();
        recordSuccessAction();
        setDetectionType(type);
        resetActionLogs();
        if (type == Detector.DetectionType.DONE) b("sdk_detection_success", true);
    }

    public void onServerResult(ResultEntity resultEntity) {
        try {
            // The failure count is reported before the reset, so each server result carries the
            // failures since the previous one.
            reportFailedTimes();
            failedCount = 0;
            b("server_detection_success", resultEntity.success);
            b("final_success", resultEntity.success);
            b("liveness_id", ResultHolder.getLivenessId());
            // A NO_RESPONSE code is recorded as an upload failure instead of a server rejection.
            if ("NO_RESPONSE".equals(resultEntity.code)) {
                b("failed_reason", "picture_upload_failed");
            } else if (!resultEntity.success) {
                b("server_detection_failed_message", resultEntity.message);
            }
            reportUploadDuration();
        } catch (Exception ignore) {
        }
    }

    public void reportPrepareDuration() {
        b("prepare_duration", System.currentTimeMillis() - prepareStartTime);
    }

    public JSONObject create() {
        JSONObject base = super.b(data);
        if (base == null) {
            return new JSONObject();
        }
        try {
            // Logs and pending frames are written and then cleared, so a second create() finds no
            // action log or prepare counts left to add.
            fillLogs();
            releasePendingFrames();
            if (actionLogs != null) {
                actionLogs.clear();
            }
            if (prepareStatusCounts != null) {
                prepareStatusCounts.clear();
            }
        } catch (Exception ignore) {
        }
        return base;
    }

    public void onGiveUp() {
        giveUpCount++;
        reportGiveUpTimes();
        // The current status decides the phase: face-not-ready means the user gave up during
        // preparation, and anything else, including no status, counts as a give-up in the current
        // detection type.
        if (actionStatus != null && actionStatus.isFaceNotReady()) {
            // 准备阶段的放弃
            ResultHolder.setActionType(ActionType.PREPARE);
            reportPrepareDuration();
            b("failed_reason", "prepare_give_up");
        } else {
            // 检测阶段放弃
            ResultHolder.setDetectionType(detectionType);
            b("failed_reason", getDetectionTypeName() + "_give_up");
            reportDetectionStats();
        }
    }

    public final void resetFrameCount() {
        this.frameCount = 0;
    }

    public void reportUiCallback(boolean isInVerify) {
        this.b("ui_callback_result", isInVerify);
    }

    public final void countPrepareStatus() {
        if (actionStatus != null && actionStatus.isFaceNotReady()) {
            if (prepareStatusCounts == null) {
                prepareStatusCounts = new HashMap<>();
            }
            String key = actionStatus.name().toLowerCase();
            // Counts per lowercased status name; three not-ready callbacks with the same status
            // leave that key at 3.
            int current = prepareStatusCounts.containsKey(key) ? prepareStatusCounts.get(key) : 0;
            prepareStatusCounts.put(key, ++current);
        }
    }

    public final void fillLogs() {
        if (data == null) return;
        // 添加准备阶段日志
        if (prepareStatusCounts != null) {
            JSONObject prepareLog = JsonUtils.mapToJson(prepareStatusCounts);
            try {
                data.putOpt("prepare_log", prepareLog);
            } catch (JSONException ignore) {
            }
        }
        // After markFinished, prepare_log is still written but action_log is skipped.
        if (finished) {
            return;
        }
        // 添加动作日志
        if (actionLogs != null && actionLogs.size() > 0) {
            JSONArray log = new JSONArray();
            for (int i = 0; i < actionLogs.size(); i++) {
                log.put(actionLogs.get(i));
            }
            try {
                data.putOpt("action_log", log);
            } catch (JSONException ignore) {
            }
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void recordSuccessAction() {
        if (successActions == null) {
            successActions = new JSONArray();
        }
        successActions.put(getDetectionTypeName());
    }

    public void release() {
        try {
            // authStarted and authStartTime come from ReportBase; an auth still running at release
            // is recorded as an auth give-up.
            if (authStarted) {
                b("auth_duration", System.currentTimeMillis() - authStartTime);
                b("failed_reason", "auth_give_up");
                ResultHolder.setActionType(ActionType.AUTH);
            }
            if (successActions != null) {
                b("success_action_list", successActions);
            }
            // An upload still in progress, with markUploadStart called and markUploadEnd not yet
            // called, is reported as an upload give-up with its elapsed time.
            if (uploading) {
                ResultHolder.setActionType(ActionType.CHECKING);
                reportUploadDuration();
                b("failed_reason", "upload_picture_give_up");
            }
            if (data != null) {
                JSONObject o = NativeBridge.getReport();
                Iterator<String> iterator = o.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Native report values are copied as strings and overwrite any existing key of
                    // the same name.
                    data.put(key, o.optString(key));
                }
            }
        } catch (Exception ignore) {
        }
    }

    public final void releasePendingFrames() {
        if (actionStatus != null && actionStatus.isFaceNotReady() && pendingFrames != null && pendingFrames.size() > 0) {
            // Flushes buffered frames only while the face is still not ready, that is when the run
            // ended in preparation; otherwise handleFrame has already cleared them.
            FrameDispatcher.submitAll(0, pendingFrames);
            pendingFrames.clear();
        }
    }

}
