/*
 * Empty base class that the coupon and alliance request parameter types extend, giving them one
 * shared type without adding fields or behaviour.
 */
package com.gallavo.horse.comm.param;

public class GallavoParamMsg {
}
