package com.google.android.datatransport.cct.a;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * What zzb and its builder zzb.zza both offer.
 */
public interface zzc extends MessageLiteOrBuilder {
}
