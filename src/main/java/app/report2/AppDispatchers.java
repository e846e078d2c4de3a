/*
 * Gives three names, ioDispatcher, dispatcher and background, to the single coroutine IO
 * dispatcher, while instance stays null.
 */
package app.report2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AppDispatchers {

    public static final AppDispatchers instance = null;

    public static final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();

    public static final CoroutineDispatcher dispatcher = AppDispatchers.ioDispatcher;

    public static final CoroutineDispatcher background = AppDispatchers.ioDispatcher;

}
