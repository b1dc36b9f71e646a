/*
 * Posted to the main looper when replay finishes, since View.invalidate must run there.
 */
package ee.drarelio.geometrictouch;

class FinishInvalidateTask implements Runnable {

    final UndoRedrawTask undoTask;

    FinishInvalidateTask(UndoRedrawTask undoRedrawTask) {
        this.undoTask = undoRedrawTask;
    }

    @Override
    public void run() {
        this.undoTask.canvas.invalidate();
    }
}
