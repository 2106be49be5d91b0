package cn.belrafen.cinema.netdiagnosis;

/**
 * Sink for text results; each piece arrives through write.
 */
public interface Output{
    /**
     * 回调输出结果
     * @param result 输出内容
     */
    public void write(String result);
}
