package org.teldetix.playsdk.kdb;

public class RequestController {
    private PingBackQueue pingbackQueue = new PingBackQueue();

    public RequestController() {
    }

    public void addPingbackTask(PingBackTask task) {
        pingbackQueue.addTask(task);
    }

    /**
     * Must be called once before queued tasks run. Tasks added earlier wait in the queue. Starting
     * the same thread twice throws IllegalThreadStateException.
     */
    public void init() {
        pingbackQueue.start();
    }
}
