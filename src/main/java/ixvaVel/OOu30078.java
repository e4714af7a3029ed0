package ixvaVel;

import java.util.concurrent.TimeUnit;

public final class OOu30078 {
    @org.jetbrains.annotations.NotNull
    private final okhttp3.internal.connection.RealConnectionPool delegate;

    public OOu30078() {
        // Defaults to 5 idle connections kept alive for 5 minutes.
        this(5, 5L, TimeUnit.MINUTES);
    }

    public OOu30078(
            int maxIdleConnections,
            long keepAliveDuration,
            @org.jetbrains.annotations.NotNull TimeUnit timeUnit) {
        // The delegate built here belongs to this instance alone.
        this(new okhttp3.internal.connection.RealConnectionPool(
                okhttp3.internal.concurrent.TaskRunner.INSTANCE,
                maxIdleConnections,
                keepAliveDuration,
                checkTimeUnit(timeUnit)));
    }

    // Java allows no statement before this(...), so the check runs inside the argument list.
    private static TimeUnit checkTimeUnit(TimeUnit timeUnit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        return timeUnit;
    }

    /**
     * A delegate passed in may be shared, so wrappers built on the same one see the same state.
     */
    public OOu30078(@org.jetbrains.annotations.NotNull okhttp3.internal.connection.RealConnectionPool delegate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
        // Every public method below forwards to this one delegate.
        this.delegate = delegate;
    }

    /** 获取 delegate 字段。 */
    @org.jetbrains.annotations.NotNull
    public final okhttp3.internal.connection.RealConnectionPool 〇O8() {
        return delegate;
    }

    public final int O8〇oO8〇88() {
        return delegate.idleConnectionCount();
    }

    public final int 〇o0〇o0() {
        return delegate.connectionCount();
    }

    public final void 〇Ooo() {
        delegate.evictAll();
    }
}
