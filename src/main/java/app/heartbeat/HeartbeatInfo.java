/*
 * Declares a lookup from an SDK name to a heartbeat kind, an enum whose constants carry int codes
 * 0 to 3.
 */
package app.heartbeat;

public interface HeartbeatInfo {

  enum HeartbeatCode {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    HeartbeatCode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  HeartbeatInfo.HeartbeatCode getHeartbeatCode(String heartbeatSdkName);
}
