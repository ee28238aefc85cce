package com.telvono.fragment;

 /**
  * Where the add flow started; Other is used when none is given.
  */
 public enum TenantContractAddFragment$TenantContractAddFrom {
     Other,
     TenantIn,
     Reserve
 }
