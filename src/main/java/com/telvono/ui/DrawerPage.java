/*
 * Five constants, Left through Finance; their declaration order fixes each ordinal.
 */
package com.telvono.ui;

enum DrawerPage {

    Left, Main, Right, Lock, Finance
}
