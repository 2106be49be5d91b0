/*
 * Contract for a task that can be stopped.
 */
package cn.belrafen.cinema.netdiagnosis;

/**
 * 可停止的任务
 */
public interface Task {
    void stop();
}
