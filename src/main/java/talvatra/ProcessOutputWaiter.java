/*
 * Thread that blocks on a launched process's waitFor and stores the exit code in the holder; an
 * interrupt is logged and the code is not stored.
 */
package talvatra;

class ProcessOutputWaiter extends Thread
{
  final Holder exitCodeHolder;
  final Process process;
  final BinariesPage owner;

  ProcessOutputWaiter(BinariesPage owner, String threadName, Holder exitCodeHolder, Process process)
  {
    super(threadName);
    this.owner = owner;
    this.exitCodeHolder = exitCodeHolder;
    this.process = process;

  }

  @Override
  public void run()
  {
    BinariesPage.LOG.info("waiting for process to finish");
    try
    {
      // BinariesPage joins this thread with a timeout, so the holder can be read before this line
      // has run.
      exitCodeHolder.set(new Integer(process.waitFor()));
    }
    catch (InterruptedException e)
    {
      BinariesPage.LOG.error(e);
    }
    BinariesPage.LOG.info("process finished");
  }
}
