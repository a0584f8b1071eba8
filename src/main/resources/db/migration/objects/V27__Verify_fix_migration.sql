UPDATE protected_object_version SET verification_status = 'NOT_VERIFIED' WHERE verification_status IS NULL;
