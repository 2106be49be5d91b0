package cn.belrafen.cinema.netdiagnosis;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings a host with the system ping command on a worker thread. Each output line goes to the
 * Output as it comes; the whole text is handed to the Callback on the main thread when the command
 * ends (empty when it could not run).
 */
public class Ping {

    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        /** The command's output, one line per ping reply plus the summary lines. */
        public final String result;

        Result(String result) {
            this.result = result;
        }
    }

    public static void start(final String host, final int count, final Output output, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder text = new StringBuilder();
                Process process = null;
                try {
                    process = new ProcessBuilder("ping", "-c", String.valueOf(count), host)
                            .redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        text.append(line).append('\n');
                        if (output != null) {
                            output.write(line);
                        }
                    }
                    process.waitFor();
                } catch (Exception e) {
                    if (output != null) {
                        output.write(String.valueOf(e));
                    }
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
                final Result result = new Result(text.toString());
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.complete(result);
                        }
                    });
                }
            }
        }).start();
    }
}
