/*
 * One poll run, posted on the controller's handler.
 */
package g5;

import v3.PollingController;

/**
 * 轮询的一次请求，投在 controller.handler 上。
 */
public class RequestTask implements Runnable {

    public final PollingController controller;

    public RequestTask(PollingController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Clearing pollTask before poll runs marks that no run is pending any longer.
        controller.pollTask = null;
        controller.poll();
    }
}
