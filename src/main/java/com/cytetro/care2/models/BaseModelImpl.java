/*
 * Empty implementation of BaseModel that adds no fields or methods of its own.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.base.BaseModel;

public class BaseModelImpl implements BaseModel {

}
