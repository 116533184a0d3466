/*
 * Defines an immutable protobuf-lite message with one int32 field (number 3), sixteen string
 * fields (numbers 4 to 17, 26 and 27) and one repeated string field (number 31), together with a
 * builder. Values get in through the builder, whose setters copy the message on write and then
 * store the value, or through the MERGE_FROM_STREAM branch of dynamicMethod, which reads tagged
 * fields from a CodedInputStream. getSerializedSize and writeTo walk the same fields in
 * field-number order and skip zero or empty values, so the two must be changed together. One
 * default instance, frozen when the class loads, is the starting point for the builder, the parser
 * and the default-instance lookup.
 */
package com.google.android.datatransport.cct.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class zzb extends GeneratedMessageLite<zzb, zzb.zza> implements zzc {
    /**
     * Volatile so that the double-checked lazy creation in GET_PARSER publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser<zzb> PARSER;
    /**
     * Shared by every caller of the default lookup and by each new builder, so it is frozen right
     * after creation and must never be changed.
     */
    private static final zzb DEFAULT_INSTANCE = new zzb();
    /**
     * Bit flags that a merge combines by OR rather than overwriting.
     */
    private int zzc;
    /**
     * Field 3. Zero counts as absent: it is neither sized nor written, and a merge keeps the other
     * side's value.
     */
    private int zzd;
    /**
     * Field numbers of the string fields: zze 4, zzf 5, zzi 6, zzj 7, zzg 8, zzh 9, zzk 10, zzl
     * 11, zzm 12, zzn 13, zzo 14, zzp 15, zzq 16, zzr 17, zzs 26, zzt 27. Each starts empty, and
     * empty means absent.
     */
    private String zze = "";
    private String zzf = "";
    private String zzg = "";
    private String zzh = "";
    private String zzi = "";
    private String zzj = "";
    private String zzk = "";
    private String zzl = "";
    private String zzm = "";
    private String zzn = "";
    private String zzo = "";
    private String zzp = "";
    private String zzq = "";
    private String zzr = "";
    private String zzs = "";
    private String zzt = "";
    /**
     * Field 31. Starts as the shared immutable empty list and is swapped for a mutable copy before
     * the first element is added.
     */
    private Internal.ProtobufList<String> zzu = GeneratedMessageLite.emptyProtobufList();

    static {
        // Freezes the default instance's list so that no caller can add to the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so instances come only from the default, the builder or the parser.
     */
    private zzb() {}

    /**
     * Like the other static setters, this rejects null because the size and write paths call
     * isEmpty on every string field. These setters change the message in place, so callers must
     * first make sure it is a builder's private copy.
     */
    static void setZzi(zzb message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.zzi = value;
    }

    static void setZze(zzb message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.zze = value;
    }

    static void setZzn(zzb message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.zzn = value;
    }

    static void setZzr(zzb message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.zzr = value;
    }

    static void setZzf(zzb message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.zzf = value;
    }

    static void setZzg(zzb message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.zzg = value;
    }

    /**
     * Single entry point the protobuf-lite runtime calls to create, freeze, merge, parse and look
     * up this message type.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object first, Object second) {
        // Stays false until the parse loop meets the end of input or an end-group tag.
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // A fresh, empty, mutable message that builders and parsers fill.
                return new zzb();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing, since the other fields are immutable strings and
                // an int.
                zzu.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new zza();
            case VISIT:
                {
                    // The visitor decides each field's outcome, for example merge or compare, from
                    // a presence flag and a value for each side.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) first;
                    zzb other = (zzb) second;
                    // A scalar is treated as present only when it is non-zero, or for strings
                    // non-empty, so an explicit zero or empty value cannot be told apart from an
                    // unset one.
                    zzd = visitor.visitInt(zzd != 0, zzd, other.zzd != 0, other.zzd);
                    zze = visitor.visitString(!zze.isEmpty(), zze, !other.zze.isEmpty(), other.zze);
                    zzf = visitor.visitString(!zzf.isEmpty(), zzf, !other.zzf.isEmpty(), other.zzf);
                    zzg = visitor.visitString(!zzg.isEmpty(), zzg, !other.zzg.isEmpty(), other.zzg);
                    zzh = visitor.visitString(!zzh.isEmpty(), zzh, !other.zzh.isEmpty(), other.zzh);
                    zzi = visitor.visitString(!zzi.isEmpty(), zzi, !other.zzi.isEmpty(), other.zzi);
                    zzj = visitor.visitString(!zzj.isEmpty(), zzj, !other.zzj.isEmpty(), other.zzj);
                    zzk = visitor.visitString(!zzk.isEmpty(), zzk, !other.zzk.isEmpty(), other.zzk);
                    zzl = visitor.visitString(!zzl.isEmpty(), zzl, !other.zzl.isEmpty(), other.zzl);
                    zzm = visitor.visitString(!zzm.isEmpty(), zzm, !other.zzm.isEmpty(), other.zzm);
                    zzn = visitor.visitString(!zzn.isEmpty(), zzn, !other.zzn.isEmpty(), other.zzn);
                    zzo = visitor.visitString(!zzo.isEmpty(), zzo, !other.zzo.isEmpty(), other.zzo);
                    zzp = visitor.visitString(!zzp.isEmpty(), zzp, !other.zzp.isEmpty(), other.zzp);
                    zzq = visitor.visitString(!zzq.isEmpty(), zzq, !other.zzq.isEmpty(), other.zzq);
                    zzr = visitor.visitString(!zzr.isEmpty(), zzr, !other.zzr.isEmpty(), other.zzr);
                    zzs = visitor.visitString(!zzs.isEmpty(), zzs, !other.zzs.isEmpty(), other.zzs);
                    zzt = visitor.visitString(!zzt.isEmpty(), zzt, !other.zzt.isEmpty(), other.zzt);
                    zzu = visitor.visitList(zzu, other.zzu);
                    // Flags are combined only on a real merge. Any other visitor leaves them
                    // alone.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        zzc |= other.zzc;
                    }
                    return this;
                }
            case MERGE_FROM_STREAM:
                {
                    CodedInputStream stream = (CodedInputStream) first;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) second;
                    while (!done) {
                        try {
                            // Each tag combines the field number and the wire type
                            int readTag = stream.readTag();
                            // A tag is the field number shifted left by three, ORed with the wire
                            // type. For example 24 is 3<<3|0, a varint for field 3, and 34 is
                            // 4<<3|2, a length-delimited field 4. So 50 (field 6) fills zzi and 66
                            // (field 8) fills zzg, matching writeTo.
                            switch (readTag) {
                                // Tag 0 marks the end of input. The break leaves the switch and
                                // sets done.
                                case 0:
                                    break;
                                case 24:
                                    zzd = stream.readInt32();
                                    continue;
                                case 34:
                                    // If a scalar field appears more than once, the last value
                                    // wins. readStringRequireUtf8 throws
                                    // InvalidProtocolBufferException on bytes that are not valid
                                    // UTF-8.
                                    zze = stream.readStringRequireUtf8();
                                    continue;
                                case 42:
                                    zzf = stream.readStringRequireUtf8();
                                    continue;
                                case 50:
                                    zzi = stream.readStringRequireUtf8();
                                    continue;
                                case 58:
                                    zzj = stream.readStringRequireUtf8();
                                    continue;
                                case 66:
                                    zzg = stream.readStringRequireUtf8();
                                    continue;
                                case 74:
                                    zzh = stream.readStringRequireUtf8();
                                    continue;
                                case 82:
                                    zzk = stream.readStringRequireUtf8();
                                    continue;
                                case 90:
                                    zzl = stream.readStringRequireUtf8();
                                    continue;
                                case 98:
                                    zzm = stream.readStringRequireUtf8();
                                    continue;
                                case 106:
                                    zzn = stream.readStringRequireUtf8();
                                    continue;
                                case 114:
                                    zzo = stream.readStringRequireUtf8();
                                    continue;
                                case 122:
                                    zzp = stream.readStringRequireUtf8();
                                    continue;
                                // 130 is 16<<3|2. From field 16 on, tags exceed 127 and take two
                                // varint bytes.
                                case 130:
                                    zzq = stream.readStringRequireUtf8();
                                    continue;
                                case 138:
                                    zzr = stream.readStringRequireUtf8();
                                    continue;
                                // 210 is 26<<3|2.
                                case 210:
                                    zzs = stream.readStringRequireUtf8();
                                    continue;
                                case 218:
                                    zzt = stream.readStringRequireUtf8();
                                    continue;
                                // 250 is 31<<3|2. Each occurrence appends one element, so order
                                // and duplicates are kept.
                                case 250:
                                    {
                                        String s = stream.readStringRequireUtf8();
                                        // Adding to the shared empty list or to a frozen list
                                        // would throw UnsupportedOperationException, so a mutable
                                        // copy is made first.
                                        if (!zzu.isModifiable()) {
                                            zzu = GeneratedMessageLite.mutableCopy(zzu);
                                        }
                                        zzu.add(s);
                                        continue;
                                    }
                                default:
                                    // Unknown fields are read past and dropped. skipField returns
                                    // false on an end-group tag, which ends parsing.
                                    if (!stream.skipField(readTag)) {
                                        break;
                                    }
                                    continue;
                            }
                            // Reached only through a break, that is, at end of input or an
                            // end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped. The partly filled message is attached to it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into a protobuf parse error carrying
                            // the same message and the partial result.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the parser is created at most once even under concurrent
                // first calls.
                if (PARSER == null) {
                    synchronized (zzb.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not handled above is refused.
                throw new UnsupportedOperationException();
        }
        // The default instance is the result for every branch that breaks out of the switch
        // instead of returning.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // The runtime's -1 means the size has not been computed yet. Any other value is the cached
        // result from an earlier call.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int intValue = this.zzd;
        int size;
        // An int32 field costs one tag byte plus its varint length, and a negative value always
        // takes ten bytes.
        if (intValue != 0) {
            size = CodedOutputStream.computeInt32Size(3, intValue);
        } else {
            size = 0;
        }
        if (!zze.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, zze);
        }
        if (!zzf.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, zzf);
        }
        if (!zzi.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, zzi);
        }
        if (!zzj.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, zzj);
        }
        if (!zzg.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, zzg);
        }
        if (!zzh.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, zzh);
        }
        if (!zzk.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, zzk);
        }
        if (!zzl.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, zzl);
        }
        if (!zzm.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, zzm);
        }
        if (!zzn.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, zzn);
        }
        if (!zzo.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, zzo);
        }
        if (!zzp.isEmpty()) {
            size += CodedOutputStream.computeStringSize(15, zzp);
        }
        if (!zzq.isEmpty()) {
            size += CodedOutputStream.computeStringSize(16, zzq);
        }
        if (!zzr.isEmpty()) {
            size += CodedOutputStream.computeStringSize(17, zzr);
        }
        if (!zzs.isEmpty()) {
            size += CodedOutputStream.computeStringSize(26, zzs);
        }
        if (!zzt.isEmpty()) {
            size += CodedOutputStream.computeStringSize(27, zzt);
        }
        // Each element adds a length prefix plus its UTF-8 bytes. For example, ["ab", "c"] gives
        // (1+2)+(1+1)=5, plus 2×2 tag bytes, for 9 bytes in all.
        int listSize = 0;
        for (int i = 0; i < zzu.size(); i++) {
            listSize += CodedOutputStream.computeStringSizeNoTag(zzu.get(i));
        }
        // Every repeated entry carries a two-byte tag
        return this.memoizedSerializedSize = zzu.size() * 2 + (size + listSize);
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException {
        // Fields are written in ascending field-number order with the same skip rules as
        // getSerializedSize, so the byte count written matches the cached size.
        int intValue = this.zzd;
        if (intValue != 0) {
            stream.writeInt32(3, intValue);
        }
        if (!zze.isEmpty()) {
            stream.writeString(4, zze);
        }
        if (!zzf.isEmpty()) {
            stream.writeString(5, zzf);
        }
        if (!zzi.isEmpty()) {
            stream.writeString(6, zzi);
        }
        if (!zzj.isEmpty()) {
            stream.writeString(7, zzj);
        }
        if (!zzg.isEmpty()) {
            stream.writeString(8, zzg);
        }
        if (!zzh.isEmpty()) {
            stream.writeString(9, zzh);
        }
        if (!zzk.isEmpty()) {
            stream.writeString(10, zzk);
        }
        if (!zzl.isEmpty()) {
            stream.writeString(11, zzl);
        }
        if (!zzm.isEmpty()) {
            stream.writeString(12, zzm);
        }
        if (!zzn.isEmpty()) {
            stream.writeString(13, zzn);
        }
        if (!zzo.isEmpty()) {
            stream.writeString(14, zzo);
        }
        if (!zzp.isEmpty()) {
            stream.writeString(15, zzp);
        }
        if (!zzq.isEmpty()) {
            stream.writeString(16, zzq);
        }
        if (!zzr.isEmpty()) {
            stream.writeString(17, zzr);
        }
        if (!zzs.isEmpty()) {
            stream.writeString(26, zzs);
        }
        if (!zzt.isEmpty()) {
            stream.writeString(27, zzt);
        }
        // Each element is written as its own tag-31 record, so an empty list writes nothing.
        for (int i = 0; i < zzu.size(); i++) {
            stream.writeString(31, zzu.get(i));
        }
    }

    static void setZzh(zzb message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.zzh = value;
    }

    /**
     * Returns the shared frozen default, with every field zero or empty.
     */
    public static zzb zzb() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each call gives a new builder seeded from the default instance.
     */
    public static zza zzc() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns the lazily created parser from GET_PARSER.
     */
    public static Parser<zzb> zzd() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each setter calls copyOnWrite first, so a message already handed out by build is never
     * changed afterwards. Setter-to-field map: zza(int) 3, zza(String) 9, zzb 17, zzc 8, zzd 13,
     * zze 4, zzf 6, zzg 5.
     */
    public static final class zza extends GeneratedMessageLite.Builder<zzb, zza> implements zzc {
        /**
         * Writes field 3 directly, so no null check is needed.
         */
        public zza zza(int value) {
            copyOnWrite();
            instance.zzd = value;
            return this;
        }

        public zza zzb(String value) {
            copyOnWrite();
            zzb.setZzr(instance, value);
            return this;
        }

        public zza zzc(String value) {
            copyOnWrite();
            zzb.setZzg(instance, value);
            return this;
        }

        public zza zzd(String value) {
            copyOnWrite();
            zzb.setZzn(instance, value);
            return this;
        }

        public zza zze(String value) {
            copyOnWrite();
            zzb.setZze(instance, value);
            return this;
        }

        public zza zzf(String value) {
            copyOnWrite();
            zzb.setZzi(instance, value);
            return this;
        }

        public zza zzg(String value) {
            copyOnWrite();
            zzb.setZzf(instance, value);
            return this;
        }

        /**
         * The builder starts on the frozen default, and the first copyOnWrite replaces it with a
         * private mutable copy.
         */
        private zza() {
            super(zzb.DEFAULT_INSTANCE);
        }

        public zza zza(String value) {
            copyOnWrite();
            zzb.setZzh(instance, value);
            return this;
        }
    }
}
