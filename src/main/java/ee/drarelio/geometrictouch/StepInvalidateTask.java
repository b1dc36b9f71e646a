/*
 * Posted to the main looper after each replayed entry, so the view redraws as replay progresses.
 */
package ee.drarelio.geometrictouch;

class StepInvalidateTask implements Runnable {

    final UndoRedrawTask undoTask;

    StepInvalidateTask(UndoRedrawTask undoRedrawTask) {
        this.undoTask = undoRedrawTask;
    }

    @Override
    public void run() {
        this.undoTask.canvas.invalidate();
    }
}
