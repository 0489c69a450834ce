// Stand-in for the QRom WUP request handle: a request that can be cancelled before it answers.
package qrom.component.wup.apiv2;

public class WupHandle {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
