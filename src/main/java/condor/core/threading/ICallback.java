/*
 * Declares a method that receives a computed result of type T.
 */
package condor.core.threading;

public interface ICallback<T> {
	public void executeCallback(T result);
}
