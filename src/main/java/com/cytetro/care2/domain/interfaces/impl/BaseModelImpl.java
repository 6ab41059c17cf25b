/*
 * Empty implementation of BaseModel that adds no fields or behavior of its own.
 */
package com.cytetro.care2.domain.interfaces.impl;

import com.cytetro.care2.base.BaseModel;

public class BaseModelImpl implements BaseModel {
}
