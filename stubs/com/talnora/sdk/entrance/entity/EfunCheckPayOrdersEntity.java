// Stand-in for the Efun SDK's pay order check holder.
package com.talnora.sdk.entrance.entity;

public class EfunCheckPayOrdersEntity {
}
