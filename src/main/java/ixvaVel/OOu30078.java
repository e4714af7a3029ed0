package ixvaVel;

import java.util.concurrent.TimeUnit;

public final class OOu30078 {
    @u300700oOOo.u3007o0u3007o0.O8u3007oO8u300788.u3007o0u3007o0_2
    private final ixvaVel.ou30070u3007OoO.u3007u3007.ixvaVel_2 delegate;

    public OOu30078() {
        // Defaults to 5 idle connections kept alive for 5 minutes.
        this(5, 5L, TimeUnit.MINUTES);
    }

    public OOu30078(
            int maxIdleConnections,
            long keepAliveDuration,
            @u300700oOOo.u3007o0u3007o0.O8u3007oO8u300788.u3007o0u3007o0_2 TimeUnit timeUnit) {
        Oo0.o8ou3007u3007Ou30078O.OoO08o.oOO0808.O〇〇〇o(timeUnit, "timeUnit");
        // The delegate built here belongs to this instance alone.
        this(new ixvaVel.ou30070u3007OoO.u3007u3007.ixvaVel_2(
                ixvaVel.ou30070u3007OoO.ixvaVel.u3007o0u3007o0_2.〇o〇0O〇0O,
                maxIdleConnections,
                keepAliveDuration,
                timeUnit));
    }

    /**
     * A delegate passed in may be shared, so wrappers built on the same one see the same state.
     */
    public OOu30078(@u300700oOOo.u3007o0u3007o0.O8u3007oO8u300788.u3007o0u3007o0_2 ixvaVel.ou30070u3007OoO.u3007u3007.ixvaVel_2 delegate) {
        Oo0.o8ou3007u3007Ou30078O.OoO08o.oOO0808.O〇〇〇o(delegate, "delegate");
        // Every public method below forwards to this one delegate.
        this.delegate = delegate;
    }

    /** 获取 delegate 字段。 */
    @u300700oOOo.u3007o0u3007o0.O8u3007oO8u300788.u3007o0u3007o0_2
    public final ixvaVel.ou30070u3007OoO.u3007u3007.ixvaVel_2 〇O8() {
        return delegate;
    }

    public final int O8〇oO8〇88() {
        return delegate.〇o0〇o0();
    }

    public final int 〇o0〇o0() {
        return delegate.Oo0();
    }

    public final void 〇Ooo() {
        delegate.〇oO();
    }
}
