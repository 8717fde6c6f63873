// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled() { return canceled; }
    /**
     * Any event can be canceled here; Forge throws UnsupportedOperationException for events that
     * are not cancelable.
     */
    public void setCanceled(boolean cancel) { this.canceled = cancel; }
    public Result getResult() { return result; }
    public void setResult(Result value) { this.result = value; }
}
