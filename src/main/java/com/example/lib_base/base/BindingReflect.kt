package com.example.lib_base.base

import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

/** The class of the subclass's type argument [index] (the view model or the binding). */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.typeArgument(index: Int): Class<T> {
    var type = javaClass.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    return type.actualTypeArguments[index] as Class<T>
}

/** Inflates the binding class through its generated static inflate(inflater, parent, attach). */
@Suppress("UNCHECKED_CAST")
internal fun <DB> Class<DB>.inflate(inflater: LayoutInflater, parent: ViewGroup?): DB =
    getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, false) as DB
