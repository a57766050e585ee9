/*
 * Common envelope of server replies: an integer code, a message, a timestamp and a trace id, with
 * success meaning a code equal to 0.
 */
package app.config;

public class BaseResponse {

    public static final int SUCCESS_CODE = 0;

    /**
     * Defaults to 0, so a freshly built response counts as a success until a code is set;
     * ConfigManager.parseConfig relies on this when it turns a failed parse into -1.
     */
    private int code;
    private String message;
    private int timestamp;
    private String traceId;

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceId(String trace_id) {
        this.traceId = trace_id;
    }

    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", timestamp=" + timestamp +
                ", trace_id='" + traceId + '\'' +
                '}';
    }
}
