package com.drarorix.base.utils

// 泛型标记接口
interface TypedMarker<T>
