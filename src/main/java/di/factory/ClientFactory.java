/*
 * Builds a new SourceClient on each get call from the LoadableSource returned by the stored f_2
 * object. The static helpers construct the factory or the client directly.
 */
package di.factory;

import app.source.LoadableSource;
import pe.c_2;
import pe.f_2;

/**
 * 클라이언트를 생성해주는 스태틱 팩토리 클래스
 */
public final class ClientFactory implements c_2 {

    private final f_2 _source;

    public ClientFactory(f_2 source) {
        this._source = source;
    }

    @Override
    public SourceClient get() {
        // The cast fails with ClassCastException if f_2 returns anything other than a
        // LoadableSource.
        return createInstance((LoadableSource) this._source.get());
    }

    public static ClientFactory create(f_2 source) {
        return new ClientFactory(source);
    }

    public static SourceClient createInstance(LoadableSource source) {
        return new SourceClient(source);
    }
}
