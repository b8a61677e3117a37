// Stand-in for the unserved SMSSDK (cn.smssdk): receives the results of SMSSDK requests.
package cn.smssdk;

public class EventHandler {

    /**
     * event is one of SMSSDK.EVENT_*; result is SMSSDK.RESULT_COMPLETE or RESULT_ERROR. On error
     * data is a Throwable whose message is the JSON {"status":..,"detail":..}.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
