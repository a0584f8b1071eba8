INSERT INTO protected_object_version (guid, protected_object_guid, size, last_write_date, quick_xor_hash, metadata, verification_status, created)
SELECT RANDOM_UUID(), guid, size, last_write_date, quick_xor_hash, metadata, verification_status, created
FROM protected_object WHERE type NOT IN ('DIRECTORY', 'CONTAINER', 'ROOT');
