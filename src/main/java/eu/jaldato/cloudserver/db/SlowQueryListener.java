package eu.jaldato.cloudserver.db;

import org.jboss.logging.Logger;
import org.jooq.ExecuteContext;
import org.jooq.impl.DefaultExecuteListener;

public class SlowQueryListener extends DefaultExecuteListener {

    private static final Logger LOG = Logger.getLogger(SlowQueryListener.class);
    private final int thresholdMillis;

    public SlowQueryListener(int thresholdMillis) {
        this.thresholdMillis = thresholdMillis;
    }

    @Override
    public void executeStart(ExecuteContext ctx) {
        ctx.data("start", System.nanoTime());
    }

    @Override
    public void executeEnd(ExecuteContext ctx) {
        long millis = (System.nanoTime() - (Long) ctx.data("start")) / 1_000_000;
        if (millis > thresholdMillis) {
            LOG.warnf("Slow query (%d ms): %s", millis, ctx.sql());
        }
    }
}
