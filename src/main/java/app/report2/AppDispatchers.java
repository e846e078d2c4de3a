package app.report2;

import s.a.j0;
import s.a.w_2;

public final class AppDispatchers {

    public static final AppDispatchers instance = null;

    public static final w_2 ioDispatcher = j0.b_4;

    /**
     * Aliases ioDispatcher, so both names refer to one instance.
     */
    public static final w_2 dispatcher = AppDispatchers.ioDispatcher;

}
