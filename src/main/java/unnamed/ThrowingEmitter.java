package unnamed;

import io.reactivex.Emitter;

public interface ThrowingEmitter<T> {
   /**
    * Lets emitting code throw checked exceptions; the caller of emit must handle them.
    */
   void emit(Emitter<T> emitter) throws Exception;
}
