package app.descriptors.typelookup;

import app.descriptors.ClassDescriptor;
import app.runtime.functions.Function1;
import app.runtime.internal.Lambda;
import app.types.KotlinType;
import app.types.modules.ModuleDescriptor;

/**
 * Function that, given a module descriptor, looks up {@code this.classId} through it
 * and returns the default type of the found descriptor, or null if none is found.
 */
public final class DefaultTypeLookup extends Lambda implements Function1<ModuleDescriptor, KotlinType> {
    public final ClassId classId;

    public DefaultTypeLookup(ClassId classId) {
        // The 1 matches the single ModuleDescriptor parameter of Function1.
        super(1);
        this.classId = classId;
    }

    @Override public KotlinType invoke(ModuleDescriptor moduleDescriptor) {
        ClassDescriptor classDescriptor = moduleDescriptor.findClassAcrossModuleDependencies(classId);
        // A class missing from this module and its dependencies yields a null type rather than an
        // error, so callers must handle null.
        KotlinType defaultType = classDescriptor == null ? null : classDescriptor.getDefaultType();

        return defaultType;
    }
}
