package ms.bd.o.Pgl;

/**
 * Listener for a native library extraction; pbls requires one.
 */
public interface pblv {
}
