package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import util.ViewModelCreator

import kotlin.reflect.KClass

/** Factory that hands creation of the requested ViewModel class to [ViewModelCreator]. */
object StateViewModelFactory : ViewModelProvider.Factory {
    /**
     * Extras are ignored; only the Java class reaches ViewModelCreator, which builds the instance.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelCreator.create(modelClass.java)
    }
}
