/*
 * Declares one factory method that takes a model class and extras and returns a ViewModelFactory.
 */
package app.viewmodel.factory;

import s7.d_2;

public interface ViewModelFactory {
	ViewModelFactory create(Class<?> modelClass, d_2 extras);
}
