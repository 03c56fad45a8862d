/*
 * Dagger factory for the stateless DndStatusConverter; a new converter is built on each get.
 */
package dnd;

import dagger.internal.Factory;

public final class DndStatusConverterFactory implements Factory {

    public static DndStatusConverterFactory create() {
        return Holder.INSTANCE;
    }

    public static DndStatusConverter newInstance() {
        return new DndStatusConverter();
    }

    @Override
    public DndStatusConverter get() {
        return newInstance();
    }

    /**
     * The shared factory is created when the holder class is first used, which is the first
     * create() call.
     */
    private abstract static class Holder {

        static final DndStatusConverterFactory INSTANCE = new DndStatusConverterFactory();
    }
}
