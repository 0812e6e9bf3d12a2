/*
 * Runs tasks on a shared ThreadPoolExecutor that parks refused tasks instead of dropping them: the
 * rejection handler stores them in rejectTasks, and afterExecute, called on the worker after each
 * task, resubmits one. getInstance builds the pool on first call and returns that same pool
 * afterward. Its work queue is an unbounded LinkedBlockingQueue, so under ThreadPoolExecutor rules
 * extra tasks wait there and the thread count stays at the core size.
 */
package com.prirovio.android.capvisionframework.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池,此线程池中有一个默认的阻塞队列,在corePoolSize满时会先存入阻塞队列,当阻塞队列也满时存入拒绝任务列表,
 * 在有线程空闲时返回拒绝任务列表执行其他任务
 */
public class ThreadPool extends ThreadPoolExecutor {

    private static BlockingQueue<Runnable> workQueue;
    /**
     * Unbounded, so offer in the handler always accepts the refused task.
     */
    private final BlockingQueue<Runnable> rejectTasks = new LinkedBlockingQueue<>();
    private static ThreadPool instance;


    /**
     * 在threadPool中有参构造的规则如下:<br>
     * 1.先判断当前线程数，如果少于核心线程数时每添加任务会新建核心线程<br>
     * 2.如果当前线程数大于等于corePoolSize，则新添加的任务会依次往阻塞队列中添加<br>
     * 3.当阻塞队列已满时，会新建非核心线程，在超过最大线程池数时拒绝添加这些任务<br>
     * 4.被拒绝的任务存入拒绝队列，每个任务执行完后会调用afterExecute()，此时查看拒绝队列有无任务，
     * 如果有，就重新提交执行<br>
     *
     * @param corePoolSize    核心线程池个数
     * @param maximumPoolSize 最大线程池个数
     * @param keepAliveTime   非核心线程空闲等待时间，超过这个时间则会销毁
     * @param unit            keepAliveTime的单位
     * @param workQueue       阻塞队列
     */
    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                      TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        super.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                rejectTasks.offer(r); // 将任务拒绝到队列中
            }
        });
    }

    /**
     * 返回一个线程池实例
     *
     * @return
     */
    public static ThreadPool getInstance() {
        if (instance == null) {
            workQueue = new LinkedBlockingQueue<>();
            // With 4 processors this gives 8 core threads and a maximum of 16; threads above the
            // core exit after 60 idle seconds.
            int corePoolSize = Runtime.getRuntime().availableProcessors() * 2;
            int maxPoolSize = corePoolSize * 2;
            instance = new ThreadPool(corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS, workQueue);
            System.out.println("core thread number:" + corePoolSize + "," + "max thread number:" + maxPoolSize);
        }
        return instance;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // 任务执行完后，查看是否有被拒绝的任务
        Runnable overflowTask = rejectTasks.poll();
        // At most one parked task is resubmitted per finished task; if execute refuses it again,
        // the handler parks it once more.
        if (overflowTask != null) {
            super.execute(overflowTask);
        }
    }

}
